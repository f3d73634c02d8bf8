package velbeza;

public class  DbBaseProperties 
{
	
}
